/*
 * Immutable record of one promoted app's name, link and logo, fixed at construction; TrendAdapter
 * shows the name and loads the logo for each grid cell.
 */
package belderia.tool.scrrenmirroring.moreapps;

/**
 * One promoted app from the more-apps server.
 */
public class MoreHolder {

    private final String name;
    private final String url;
    private final String logo;

    public MoreHolder(String name, String url, String logo) {
        this.name = name;
        this.url = url;
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }
}
