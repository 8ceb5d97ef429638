package flower.crown.effect.utils;

/**
 * The entities that describe a sticker or a text added to the canvas.
 */
public class JSONResponse {

    public static class ClipArtEntity {
        /** The sticker's image, as an ImageLoader uri ("assets://..."). */
        public String imageUri;
    }

    public static class TextArtEntity {
        public String text;
        /** A file in the fonts folder of the assets. */
        public String fontFileName;
    }

    public static ClipArtEntity getDefaultClipArt(String imageUri) {
        ClipArtEntity entity = new ClipArtEntity();
        entity.imageUri = imageUri;
        return entity;
    }

    public static TextArtEntity getDefaultTextArt(String fontFileName) {
        TextArtEntity entity = new TextArtEntity();
        entity.text = "Double tap to edit";
        entity.fontFileName = fontFileName;
        return entity;
    }
}
