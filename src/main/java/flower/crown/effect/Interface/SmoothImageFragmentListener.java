/*
 * Callbacks for an image editor: edit start, white and smooth factor changes, and completion.
 */
package flower.crown.effect.Interface;

public interface SmoothImageFragmentListener {
    void onEditStarted();

    void onWhiteChanged(float factor);

    void onSmoothChanged(float factor);

    void OnEditCompleted();
}
