/*
 * Plain holder for one guide: title, image url and body text, with getters and setters that do no
 * checks.
 */
package raldarel.ultimatebattlesimulator.totally_battle_guide.model;

public class GuideItem {
    private String title, image, content;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
