/*
 * Dialog button listener that does nothing on click and ignores the RecipeEditListener it is
 * given.
 */
package unnamed;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    EmptyClickListener(RecipeEditListener recipeEditListener) {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
