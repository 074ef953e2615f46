/*
 * Shows each page of an open PdfRenderer as a zoomable image in a RecyclerView. Bitmaps come from
 * a PdfBitmapPool built on the same renderer. Binding a page sets its bitmap, then calls loadMore
 * with that position. The item count is read from the renderer, so the renderer must stay open
 * until clear runs.
 */
package ru.cyrodor.employee.ui.signingDocs.signing.pdfViewer

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.jsibbold.zoomage.ZoomageView

import ru.cyrodor.employee.R

class PdfReaderAdapter(context: Context, private val renderer: PdfRenderer) :
    RecyclerView.Adapter<PdfReaderAdapter.PdfReaderViewHolder>() {

    /**
     * Shares the adapter's renderer, so it is usable only until clear closes it.
     */
    private val bitmapPool = PdfBitmapPool(renderer, context)

    inner class PdfReaderViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int) {
            view.apply {
                findViewById<ZoomageView>(R.id.image).apply {
                    // The bitmap is set before loadMore is called, so the bound page is fetched
                    // first.
                    setImageBitmap(bitmapPool.getPage(position))
                    bitmapPool.loadMore(position)
                }
            }
        }

        // Returns to fit-centre scale and drops any zoom, so a recycled view does not keep the
        // previous page's zoom.
        fun resetPage() {
            view.findViewById<ZoomageView>(R.id.image).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                reset(false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfReaderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_pdf_page, parent, false)
        return PdfReaderViewHolder(view)
    }

    /**
     * PdfRenderer throws once closed, so detach the adapter before calling clear.
     */
    override fun getItemCount() = renderer.pageCount

    override fun onBindViewHolder(holder: PdfReaderViewHolder, position: Int) = holder.bind(position)

    /**
     * Closes the renderer before emptying the pool, so no page can be rendered afterwards.
     */
    fun clear() {
        renderer.close()
        bitmapPool.clearPool()
    }

    /**
     * Attach and detach both reset, so a page scrolled back into view starts unzoomed.
     */
    override fun onViewDetachedFromWindow(holder: PdfReaderViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.resetPage()
    }

    override fun onViewAttachedToWindow(holder: PdfReaderViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.resetPage()
    }
}
