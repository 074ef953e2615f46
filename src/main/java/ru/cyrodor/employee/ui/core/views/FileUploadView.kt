/*
 * A card that shows either an attached file's name with a close control or an attach-file prompt,
 * and can also show an error state and upload progress. The init block reads filename, isError and
 * type from XML attributes, then fillViews paints the error state first and the filename or prompt
 * second. Each public setter stores its value in a field and repaints, so later calls build on the
 * stored filename, error flag and type. setLoading temporarily replaces the text with a percentage
 * and hands back to setFilename once loading reaches completion.
 */
package ru.cyrodor.employee.ui.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.card.MaterialCardView
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.databinding.ViewUploadFileBinding

open class FileUploadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * setLoading treats only this exact value as finished; any other number, including ones
         * above it, still shows progress text.
         */
        const val LOADING_COMPLETE_VAL = 100
    }

    /**
     * Inflates with this card as the parent, so the layout's views become children of the card.
     */
    val binding: ViewUploadFileBinding by viewBinding(vbFactory = {
        ViewUploadFileBinding.inflate(LayoutInflater.from(context), this)
    })
    private val fileTextColor = getColorCompat(context, R.color.sub_black_text)
    private val addFileTextColor = getColorCompat(context, R.color.green_text)
    private val loadingTextColor = getColorCompat(context, R.color.grey_label_text)
    private var filename: String
    private var isError: Boolean
    private var type: Type

    init {
        cardElevation = 0f
        radius = 15.getDp()
        strokeWidth = 1.getDp().toInt()
        strokeColor = getColorCompat(context, R.color.input_border_color)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.FileUploadView, defStyleAttr, 0)
        // Defaults to index 0, which getByIndex maps to FILE.
        val type = attributes.getInt(R.styleable.FileUploadView_type, 0)
        isError = attributes.getBoolean(R.styleable.FileUploadView_error, false)
        filename = attributes.getString(R.styleable.FileUploadView_filename).orEmpty()
        attributes.recycle()

        // An index outside the enum's range throws from getByIndex.
        this.type = Type.getByIndex(type)
        fillViews()
    }

    private fun fillViews() {
        // Order matters: setError writes the filename text and error icon first, then setFilename
        // may replace the text with the prompt in BUTTON mode, and it keeps the error icon because
        // it only resets the icon when isError is false.
        setError(isError)
        setFilename(filename)
    }

    fun setError(isError: Boolean) {
        this.isError = isError
        if (isError) {
            binding.error.isVisible = true
            binding.documentImg.setImageResource(R.drawable.ic_file_error)
            binding.text.text = filename
            binding.text.setTextColor(fileTextColor)
        } else {
            binding.error.isVisible = false
            setIcon()
        }
    }

    private fun setIcon() {
        binding.documentImg.setImageResource(R.drawable.ic_file_attach)
    }

    fun setFilename(filename: String) {
        this.filename = filename
        if (type == Type.FILE) {
            binding.text.text = filename
            binding.text.setTextColor(fileTextColor)
            binding.close.isVisible = true
            if (!isError) setIcon()
        } else {
            binding.text.setText(R.string.file_attach_title)
            binding.close.isVisible = false
            binding.text.setTextColor(addFileTextColor)
        }
    }

    /**
     * Example: 40 formats the progress string with 40 and hides the error label; 100 redraws the
     * stored filename or prompt instead. isError itself is not changed here.
     */
    fun setLoading(loadingPercent: Int) {
        if (loadingPercent != LOADING_COMPLETE_VAL) {
            binding.text.setTextColor(loadingTextColor)
            binding.text.text = context.getText(R.string.file_loading_progress).toString().format(loadingPercent)
            binding.error.isVisible = false
        } else {
            setFilename(filename)
        }
    }

    /**
     * Switching type repaints both the error and filename parts, because the text, colour and
     * close control depend on type.
     */
    fun setType(type: Type) {
        this.type = type
        fillViews()
    }

    fun setAddFileOnClickListener(listener: OnClickListener) {
        binding.root.setOnClickListener(listener)
    }

    fun setCloseClickListener(listener: OnClickListener) {
        binding.close.setOnClickListener(listener)
    }

    enum class Type {
        FILE, BUTTON;

        companion object {
            fun getByIndex(index: Int): Type {
                return values()[index]
            }
        }
    }
}
