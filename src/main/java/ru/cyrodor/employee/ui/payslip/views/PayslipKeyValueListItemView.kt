package ru.cyrodor.employee.ui.payslip.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.ColorRes
import androidx.core.view.isVisible

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.data.payslip.dto.PayslipOption
import ru.cyrodor.employee.databinding.ViewPayslipKeyValueListItemBinding

/** Элемент списка для отображения ключа, значения.
 */
class PayslipKeyValueListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    MaterialCardView(context, attrs, defStyleAttr) {
        private val binding by viewBinding(vbFactory = { ViewPayslipKeyValueListItemBinding.inflate(LayoutInflater.from(context), this) })

        /// Закруглённый угол расчётного листа
        private val cornerRadius =
            resources.getDimension(R.dimen.payslip_list_item_corner_radius)

        /// Цвет фона виджета, используется также для заливки фона с закруглёнными углами
        private var currentBackgroundColor = 0

        companion object {
            const val TAG = "PayslipDetailListItemView"
        }

        init {
            // Убираем дефолтное тень у CardView
            elevation = 0f
            // The card itself stays square; rounding comes only from the container background
            // built in setRoundedCorners.
            radius = 0f
        }

        /**
         * Установить цвет фона для виджета
         * @param backgroundRes Ресурс значение для формирования фона виджета
         */
        fun setViewBackground(@ColorRes backgroundRes: Int) {
            // Stored so setRoundedCorners can reuse this colour as the drawable fill.
            currentBackgroundColor = context.getColorCompat(backgroundRes)
            binding.container.setBackgroundColor(currentBackgroundColor)
        }

        /**
         * Указать закруглённые углы для виджета
         * @param payslipRoundedCorners Набор анных в котром указываются углы, которые необходимо закруглить
         */
        fun setRoundedCorners(payslipRoundedCorners: PayslipRoundedCorners = PayslipRoundedCorners.NONE) {
            // Builds on the card's current shape model, so corners left unset keep the zero radius
            // applied in init.
            val builder = shapeAppearanceModel.toBuilder()

            /**
             * @note Для остальных значений (NONE) углы не закругляются.
             */
            val drawable = when (payslipRoundedCorners) {
                PayslipRoundedCorners.TOP ->
                    builder
                        .setTopLeftCorner(CornerFamily.ROUNDED) { cornerRadius }
                        .setTopRightCorner(CornerFamily.ROUNDED) { cornerRadius }

                PayslipRoundedCorners.BOTTOM ->
                    builder
                        .setBottomLeftCorner(CornerFamily.ROUNDED) { cornerRadius }
                        .setBottomRightCorner(CornerFamily.ROUNDED) { cornerRadius }

                PayslipRoundedCorners.ALL -> {builder.setAllCorners(CornerFamily.ROUNDED, cornerRadius)}

                else -> builder
            }.let {
                // The fill uses currentBackgroundColor, so setViewBackground must run first;
                // otherwise the fill is 0, a fully transparent colour.
                MaterialShapeDrawable(it.build())
            }.also { drawable ->
                drawable.fillColor = ColorStateList.valueOf(currentBackgroundColor)
            }

            // Replaces the plain colour background set by setViewBackground with the shaped
            // drawable.
            binding.container.background = drawable
        }

        /**
         * Указать настраиваемый параметр для виджета
         * @param data Настраиваемый ключ, значение
         */
        fun setPayslipKeyValue(data: PayslipOption) {
            binding.detailName.text = data.title
            binding.detailValue.setTypedValue(data.typedValue)
            // The value view is hidden when typedValue is null; setTypedValue still receives that
            // null first.
            binding.detailValue.isVisible = data.typedValue !== null
        }
    }
