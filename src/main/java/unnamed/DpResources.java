/*
 * Grid positions index this array, so position 2 means frame_3 and the order matters.
 */
package unnamed;

import com.ssm.lovetheme.photoedit.R;

/**
 * The frames that Select_Dp offers and DpCreationActivity lays over the photo, by grid position.
 */
public class DpResources {
    public static int[] frames = { R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3 };
}
