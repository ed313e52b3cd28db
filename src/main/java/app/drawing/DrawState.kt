/*
 * Holds the bitmap, paint and path that one drawing surface shares.
 */
package app.drawing

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Path

class DrawState {


    var bitmap: Bitmap? = null

    var paint = Paint()

    var path = Path()


}
