/*
 * Extends PointF with a helper that gives the signed angle, in degrees, from one vector to
 * another.
 */
package com.ssm.lovetheme.photoedit;

import android.annotation.SuppressLint;
import android.graphics.PointF;

@SuppressLint("ParcelCreator")
public class Vector2D extends PointF
{
    public static float angleBetween(Vector2D vector2D1, Vector2D vector2D2)
    {
        // Normalize both vectors to unit length
        float length_vector2D1 = (float)Math.sqrt(vector2D1.x * vector2D1.x + vector2D1.y * vector2D1.y);
        vector2D1.x /= length_vector2D1;
        vector2D1.y /= length_vector2D1;
        float length_vector2D2 = (float)Math.sqrt(vector2D2.x * vector2D2.x + vector2D2.y * vector2D2.y);
        vector2D2.x /= length_vector2D2;
        vector2D2.y /= length_vector2D2;

    // Both arguments are normalized in place, and a zero-length vector yields NaN. The difference
    // of the two atan2 angles lies strictly between -360 and 360; for example, (1,0) to (0,1)
    // gives 90.
    return (float)(180.0f / Math.PI
    * (Math.atan2(vector2D2.y,vector2D2.x)
    - Math.atan2(vector2D1.y,vector2D1.x)));
    }
}
