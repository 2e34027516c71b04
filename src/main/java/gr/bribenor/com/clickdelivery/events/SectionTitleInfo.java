/*
 * Holds a section title, its int position and the screen type. The constructor takes them in that
 * order, and they are read back through getters with no setters.
 */
package gr.bribenor.com.clickdelivery.events;

public class SectionTitleInfo {
    private int position;
    private String screenType;
    private String title;

    public SectionTitleInfo(String title, int position, String screenType) {
        this.title = title;
        this.position = position;
        this.screenType = screenType;
    }

    public int getPosition() {
        return this.position;
    }

    public String getScreenType() {
        return this.screenType;
    }

    public String getTitle() {
        return this.title;
    }
}
