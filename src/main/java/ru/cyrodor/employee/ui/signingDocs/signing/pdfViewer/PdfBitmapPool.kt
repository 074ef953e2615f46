package ru.cyrodor.employee.ui.signingDocs.signing.pdfViewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer

/**
 * Pages of the document rendered to bitmaps the width of the screen, kept while they are near the
 * page being shown.
 */
class PdfBitmapPool(private val renderer: PdfRenderer, context: Context) {

    private val width = context.resources.displayMetrics.widthPixels

    private val pages = mutableMapOf<Int, Bitmap>()

    fun getPage(position: Int): Bitmap? = pages[position] ?: render(position)?.also { pages[position] = it }

    /**
     * Renders the pages around [position] ahead of time and forgets the ones further away. Bitmaps
     * are only recycled by [clearPool]: a forgotten one may still be on screen.
     */
    fun loadMore(position: Int) {
        val near = (position - PAGES_AROUND)..(position + PAGES_AROUND)
        pages.keys.retainAll { it in near }
        near.forEach { getPage(it) }
    }

    fun clearPool() {
        pages.values.forEach { it.recycle() }
        pages.clear()
    }

    private fun render(position: Int): Bitmap? {
        if (position !in 0 until renderer.pageCount) return null
        return renderer.openPage(position).use { page ->
            val height = (page.height.toLong() * width / page.width).toInt()
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.WHITE)
                page.render(this, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            }
        }
    }

    companion object {
        private const val PAGES_AROUND = 3
    }
}
