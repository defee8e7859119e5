package com.ox3.oxaio

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.max
import kotlin.random.Random

/**
 * Each column holds one drop row. Every frame fades the previous frame and draws one random
 * character per column.
 */
class MatrixBackgroundView(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val fontSize = 40f
    private var columns = 0
    private val paint = Paint().apply {
        textSize = fontSize
        isAntiAlias = true
        isFakeBoldText = true
    }
    
    /**
     * drops[i] is the row of column i in 40-pixel cells. onDraw checks that its size equals
     * columns.
     */
    private var drops = IntArray(0)
    
    // The frames are drawn into this bitmap, which keeps the previous frame for the trail: the view's own
    // canvas starts cleared on each pass.
    private var frame: Bitmap? = null
    private val trail = Canvas()

    private val charArray = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789$#%&*@!?".toCharArray()

    // Für Farbwechsel
    private var hue = 120f // Startfarbe Grün

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0) {
            // Berechne Spalten basierend auf Bildschirmbreite
            columns = w / fontSize.toInt()
            frame = Bitmap.createBitmap(w, max(1, h), Bitmap.Config.ARGB_8888).also { trail.setBitmap(it) }
            
            // Initialisiere Drops zufällig über den Bildschirm verteilt
            val maxRows = if (h > 0) h / fontSize.toInt() else 1
            // Start rows lie in -maxRows..0, so drops enter staggered from above. For example,
            // height 800 gives maxRows 20 and starts from -20 to 0.
            drops = IntArray(columns) { 
                Random.nextInt(-max(1, maxRows), 1) 
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        
        // 1. Trail Effekt: Zeichne ein halb-transparentes schwarzes Rechteck über den gesamten Bildschirm
        // Alpha bestimmt, wie lange die Zeichen sichtbar bleiben (Trail-Länge)
        trail.drawColor(Color.argb(40, 0, 0, 0)) 

        // 2. Dynamische Farbe aktualisieren (Rainbow-Effekt)
        hue = (hue + 1f) % 360f
        // Hue advances one degree per frame, so the colour cycle repeats every 360 frames.
        paint.color = Color.HSVToColor(255, floatArrayOf(hue, 1.0f, 1.0f))

        if (columns > 0 && drops.size == columns) {
            // 3. Zeichnen
            for (i in 0 until columns) {
                // Zufälliges Zeichen wählen
                val c = charArray[Random.nextInt(charArray.size)]
                val x = i * fontSize
                val y = drops[i] * fontSize
                
                // Zeichen zeichnen
                trail.drawText(c.toString(), x, y, paint)
                
                // 4. Logik für Regentropfen (Neustart)
                // Wenn der Tropfen unten ist und per Zufall -> zurück nach oben
                if (y > height && Random.nextFloat() > 0.975) {
                    drops[i] = 0
                } else {
                    // Tropfen nach unten bewegen
                    drops[i]++
                }
            }
        }
        frame?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        
        // Invalidating from onDraw requests the next frame continuously while the view is drawn.
        invalidate() // Nächsten Frame anfordern für Animation
    }
}
