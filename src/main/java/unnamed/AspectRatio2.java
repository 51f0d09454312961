/*
 * Lists three fixed aspect ratios, each carrying a position index and a width and height pair.
 */
package unnamed;

public enum AspectRatio2 {
    ONE_TO_ONE(0,3,4,false), TREE_TO_FOUR(1,3,4,false) , NINE_TO_SIXTEEN(2,9,16,true);
    /**
     * Matches the constant's ordinal for all three values.
     */
    public int index;
    public int width;
    public int height;

    private AspectRatio2(int index, int width, int height , boolean showingKeyboard) {
        this.index=index;
        this.width=width;
        this.height=height;
    }
}
