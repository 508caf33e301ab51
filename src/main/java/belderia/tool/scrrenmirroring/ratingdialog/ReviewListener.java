/*
 * Single-method callback that receives an int rating, so a lambda can implement it.
 */
package belderia.tool.scrrenmirroring.ratingdialog;

public interface ReviewListener {
    public void onReview(int rating);
}
