package flower.crown.effect.activity;

/**
 * Holds the outcome of the rate dialog: CalledClass sets rate_type to -1 once it is answered.
 */
public class ShareActivity {
    public static int rate_type;
}
