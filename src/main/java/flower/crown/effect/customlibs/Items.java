/*
 * Immutable wrapper holding one title string, returned by getText.
 */
package flower.crown.effect.customlibs;

public class Items {

    private String title;

    public Items(String title) {
        this.title = title;
    }

    public String getText() {
        return title;
    }
}
