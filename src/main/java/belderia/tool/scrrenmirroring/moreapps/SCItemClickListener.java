/*
 * Single-method callback taking one String, so a lambda can implement it.
 */
package belderia.tool.scrrenmirroring.moreapps;

public interface SCItemClickListener  {

    void onSCItemClick(String main);

}
