package ru.cyrodor.employee.core.utilities.helpers

import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Px
import androidx.core.graphics.ColorUtils

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Pattern

import ru.cyrodor.employee.core.style.touchSpan.TouchableSpan
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.domain.common.Currency

/**
 * This object holds no state. Every formatter is created inside its own call, so no DecimalFormat
 * instance is shared between callers.
 */
object TextHelper {

    /**
     * Преобразовывает [Double] в [String] с:
     * - до 2х знаков после запятой (с округлением вверх)
     * - с разделителем групп разрядов текущей локали
     * - с % в конце строки
     * @param value [Double] для форматирования
     * @return [String]
     */
    fun doubleToStringAsPercent(value: Double): String {
        // Separators come from the default locale at call time, so a locale change applies from
        // the next call.
        val symbols = DecimalFormatSymbols(Locale.getDefault())
        val formatter = DecimalFormat("#,##0.##", symbols).apply {
            // CEILING rounds toward positive infinity, not half-up, so 12.341 gives "12.35%" and
            // -1.239 gives "-1.23%". Trailing fraction zeros are dropped, so 5.0 gives "5%" and
            // 5.1 gives "5.1%".
            roundingMode = RoundingMode.CEILING
        }

        return formatter.format(value) + "%"
    }

    /**
     * Преобразовывает [Double] в [String] с:
     * - 2мя знаками после запятой (без дробной части для целых чисел)
     * - с разделителем групп разрядов
     * @param value [Double] для форматирования
     * @return [String]
     */
    fun doubleToStringAsSum(value: Double): String {
        val decimalStep = 1.0
        val formatter = when {
            // A whole value, including 0.0, prints with no fraction. Any other value gets exactly
            // two digits with DecimalFormat's default half-even rounding. With comma grouping,
            // 1500.0 gives "1,500" and 1500.5 gives "1,500.50". These formats also take their
            // separators from the default locale.
            value % decimalStep == 0.0 -> DecimalFormat("#,##0")
            else -> DecimalFormat("#,##0.00")
        }

        return formatter.format(value)
    }

    /**
     * Функция поиска подстроки [query]
     * в строке [text] без учёта регистра.
     * Все подстроки, совпадающие с [query],
     * будут подсвечены фоном цвета [bgHighlightColor]
     * и цвета текста [textHighlightColor], если он не `null`
     * @param text [String], в которой ищем
     * @param query [String] для поиска
     * @param bgHighlightColor цвет для подсветки фона
     * @param textHighlightColor по умолчанию = `null` (без подсветки)
     * цвет для подсветки текста
     * @return [CharSequence] с подсветкой совпадений в строке
     * [text], если они есть; иначе - саму строку [text]
     */
    fun highlight(text: String,
                  query: String,
                  @ColorInt bgHighlightColor: Int,
                  @ColorInt textHighlightColor: Int? = null): CharSequence {
        // A quoted empty pattern would match a zero-length string at every position, so the text
        // is returned before any pattern is compiled.
        if (query.isEmpty())
            return text

        val htmlText = SpannableStringBuilder(text)
        // Pattern.quote makes regex characters in query literal, so "a.b" matches only "a.b" and
        // not "axb".
        val index = Pattern.compile(
            Pattern.quote(query),
            Pattern.CASE_INSENSITIVE
        ).matcher(text)
        // Matches do not overlap: query "aa" in "aaaa" marks 0..2 and 2..4. The offsets index text
        // and the builder alike, since the builder starts as a copy of text.
        while (index.find()) {
            val startIndex = index.start()
            val endIndex = index.end()
            htmlText.setSpan(
                BackgroundColorSpan(bgHighlightColor), startIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            textHighlightColor?.let { color ->
                htmlText.setSpan(
                    ForegroundColorSpan(color), startIndex, endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        return htmlText
    }

    /**
     * Генерирует [TouchableSpan] с цветом,
     * указанным в [mainColorRes].
     * При этом в состоянии нажатия на сам спан
     * цвет станет прозрачнее.
     * @param context необходим для того, чтобы получить цвет
     * @param mainColorRes ресурс основного цвета спана
     * @param showUnderline опция, подчеркнут ли текст
     * @param onClickAction действие при нажатии
     * @return [TouchableSpan]
     */
    fun getTouchableSpan(context: Context,
                         @ColorRes mainColorRes: Int,
                         showUnderline: Boolean = false,
                         onClickAction: () -> Unit = {}): TouchableSpan {
        val mainColor = context.getColorCompat(mainColorRes)
        // Alpha 100 of 255 is about 39% opacity. It replaces whatever alpha mainColor had.
        val onClickColor = ColorUtils.setAlphaComponent(mainColor, 100)

        return getTouchableSpan(mainColor, onClickColor, showUnderline, onClickAction)
    }

    /**
     * Генерирует [TouchableSpan] с цветом,
     * указанным в [mainColor], который выполняет
     * переданное действие [onClickAction]
     * при нажатии.
     * @param mainColor основной цвет [TouchableSpan]'а
     * @param onClickColor цвет при нажатии на спан
     * @param showUnderline опция, подчеркнут ли текст
     * @param onClickAction действие при нажатии на [TouchableSpan]
     * @return [TouchableSpan]
     */
    fun getTouchableSpan(@ColorInt mainColor: Int,
                         @ColorInt onClickColor: Int,
                         showUnderline: Boolean = false,
                         onClickAction: () -> Unit = {}): TouchableSpan =
        object : TouchableSpan(mainColor, onClickColor, showUnderline) {

            override fun onClick(widget: View) {
                // The clicked widget is not passed to the action.
                onClickAction.invoke()
            }
        }

    /**
     * Генерирует [ClickableSpan] с цветом,
     * указанным в [mainColorRes], который выполняет
     * переданное действие [onClickAction]
     * при нажатии.
     * При этом в состоянии нажатия
     * цвет станет прозрачнее.
     * @param textView [TextView], в котором используется спан
     * (нужен для корректного изменения цвета при нажатии)
     * @param mainColorRes ресурс основного цвета [ClickableSpan]'а
     * @param showUnderline опция, подчеркнут ли текст
     * @param onClickAction действие при нажатии на кликабельный спан
     * @return [ClickableSpan]
     */
    fun getClickableSpan(textView: TextView,
                         @ColorRes mainColorRes: Int,
                         showUnderline: Boolean = false,
                         onClickAction: () -> Unit = {}): ClickableSpan {
        val mainColor = textView.context.getColorCompat(mainColorRes)
        val onClickColor = ColorUtils.setAlphaComponent(mainColor, 100)

        return getClickableSpan(textView, mainColor, onClickColor, showUnderline, onClickAction)
    }

    /**
     * Генерирует [ClickableSpan] с цветом,
     * указанным в [mainColor], который выполняет
     * переданное действие [onClickAction]
     * при нажатии.
     * - Цвет при нажатом [textView] указан в [onClickColor]
     * - Спан будет подчеркнут, если [showUnderline] = true
     *
     * @param textView [TextView], в котором используется спан
     * (нужен для корректного изменения цвета при нажатии)
     * @param mainColor основной цвет [ClickableSpan]'а
     * @param onClickColor цвет при нажатии на спан
     * @param showUnderline опция, подчеркнут ли текст
     * @param onClickAction действие при нажатии
     * @return [ClickableSpan]
     */
    fun getClickableSpan(textView: TextView,
                         @ColorInt mainColor: Int,
                         @ColorInt onClickColor: Int,
                         showUnderline: Boolean = false,
                         onClickAction: () -> Unit = {}): ClickableSpan =
        object : ClickableSpan() {

            override fun onClick(widget: View) {
                // The action runs first. The widget is then invalidated, so updateDrawState
                // repaints with the current pressed state.
                onClickAction.let {
                    it.invoke()
                    widget.invalidate()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // The base implementation applies the link color and an underline. Both are
                // overwritten below, so these assignments must stay after the super call.
                super.updateDrawState(ds)

                // This reads the pressed state of the whole TextView, not of this span. Pressing
                // anywhere in the view switches every such span in it to onClickColor.
                ds.color = when (textView.isPressed) {
                    true -> onClickColor
                    false -> mainColor
                }

                ds.isUnderlineText = showUnderline

                textView.invalidate()
            }
        }

    /**
     * Функция, формирующая marked list
     * из списка строк [stringList].
     * Каждый элемент списка - строка,
     * помеченная символом, образуемым
     * [BulletSpan] со следующими параметрами:
     * - Цвет маркера - [color]
     * - Радиус маркера - [bulletRadius] (начиная с Android P)
     * - Расстояние от маркера до текста - [gapWidth]
     *
     * @param stringList список строк для создания маркированного списка
     * @param gapWidth число - расстояние от маркера до текста
     * @param color число - цвет маркера
     * @param bulletRadius число - радиус маркера
     * @return [CharSequence] - результирующая (отформатированная) строка
     */
    fun createMarkedList(stringList: List<String>,
                         @Px  gapWidth: Int,
                         @ColorInt  color: Int,
                         @Px bulletRadius: Int): CharSequence {
        // An empty list yields an empty String, not a SpannableStringBuilder.
        if (stringList.isEmpty())
            return ""

        // Each item's span covers its text plus its trailing newline, and the last item has no
        // newline. So ["a", "b"] becomes "a\nb" with spans 0..2 and 2..3 and no blank line at the
        // end.
        val builder = SpannableStringBuilder("")

        // создаём список спанов в зависимости от версии SDK
        when {
            // The BulletSpan constructor that takes a radius exists only from API 28. Older
            // devices get the default radius, and bulletRadius is ignored there.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
                stringList.forEachIndexed { index, item -> // проходимся по списку
                    // формируем строку (добавляем перенос на новую строку, если это не последний пункт)
                    val line = item + if (index < stringList.size - 1) "\n" else ""
                    // создаём SpannableString из нашей строки
                    val spannableString = SpannableString(line)
                    // оборачиваем строку в маркер с заданным радиусом
                    spannableString.setSpan(
                            BulletSpan(gapWidth, color, bulletRadius),
                            0,
                            spannableString.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    // и добавляем отформатированную строку в result-строку
                    builder.append(spannableString)
                }

            else ->  // иначе, создаём такой же маркер, как выше, но без указания радиуса
                stringList.forEachIndexed { index, item ->
                    // формируем строку (добавляем перенос на новую строку, если это не последний пункт)
                    val line = item + if (index < stringList.size - 1) "\n" else ""

                    // создаём SpannableString из нашей строки
                    val spannableString = SpannableString(line)
                    // оборачиваем строку в собственно маркер
                    spannableString.setSpan(
                            BulletSpan(gapWidth, color),
                            0,
                            spannableString.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    // и добавляем отформатированную строку в result-строку
                    builder.append(spannableString)
                }
        }
        // возвращаем готовый текст
        return builder
    }

    /**
     * Функция, формирующая строку, содержащую [amount],
     * отформатированное с символом валюты так,
     * чтобы вся строка была окрашена [mainColor],
     * а дробная часть с разделителем («копейки») - [decimalColor].
     * Если [isCurrencySymbolColored] = `true`, то цветом [decimalColor]
     * окрашивается также и символ валюты
     *
     * @param context из которого получаем доступ к ресурсам для
     * форматирования суммы и получения символа валюты
     * @param amount сумма, которую следует отформатировать с цветом
     * @param currency валюта, в которой форматируем сумму
     * @param mainColor основной цвет цифр
     * @param decimalColor цвет дробной части суммы
     * @param isCurrencySymbolColored окрашивается ли символ валюты цветом [decimalColor]
     */
    fun getColoredCurrencyString(context: Context,
                                 amount: Double,
                                 currency: Currency,
                                 @ColorInt mainColor: Int,
                                 @ColorInt decimalColor: Int,
                                 isCurrencySymbolColored: Boolean = false): SpannableString {
        // получаем [String] из передаваемого значения [amount]
        // в нужном формате (в том числе, с символом валюты)
        val moneyString = currency.formatted(context, amount, true)

        // создаем [SpannableString] с соответствующим значением [moneyString]
        val spannable = SpannableString(moneyString)
        // длина символа валюты вместе с отделяющим его символом
        val sign = Currency.getCurrencySymbol(context, currency).length + 1
        // начало дробной части: разделитель и две цифры перед символом валюты
        val decimalStart = spannable.length - sign - 3
        // Offsets assume the formatted string always ends with a two-digit fraction, one
        // separating character and the currency symbol. For "12,50 X" (length 7, symbol length 1),
        // sign = 2 and decimalStart = 2, so the span covers ",50" (end 5) or ",50 X" (end 7).
        val decimalEnd =
            when (isCurrencySymbolColored) {
                true -> spannable.length
                false -> spannable.length - sign
            }

        spannable.setSpan(
                ForegroundColorSpan(mainColor),
                0,
                spannable.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        // This span is set after the main-color span and over a sub-range of it, so decimalColor
        // is drawn on top of mainColor for the fraction.
        spannable.setSpan(
                ForegroundColorSpan(decimalColor),
                decimalStart,
                decimalEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return spannable
    }

    /**
     * Функция, формирующая строку из [amount],
     * отформатированную так, чтобы вся строка
     * была окрашена [mainColor],
     * а дробная часть с разделителем («копейки») - [decimalColor]
     *
     * @param amount сумма, которую следует отформатировать с цветом
     * @param mainColor основной цвет цифр
     * @param decimalColor цвет дробной части суммы
     */
    fun getColoredDecimalString(amount: Double,
                                @ColorInt mainColor: Int,
                                @ColorInt decimalColor: Int): SpannableString {
        // получаем [String] из передаваемого значения [amount]
        // в нужном формате (без символа валюты)
        val moneyString = doubleToStringAsSum(amount)
        // This is the same whole-number test as in doubleToStringAsSum, so the fraction span is
        // added only when the text ends with a separator and two digits. With a dot separator,
        // 1500.5 gives "1,500.50" (length 8), and the span covers 5..8. An amount such as 2.999 is
        // not whole, so it prints as "3.00" and its ".00" is colored too.
        val isWithNonZeroDecimals = amount % 1 != 0.0

        // создаем [SpannableString] с соответствующим значением [moneyString]
        val spannable = SpannableString(moneyString)

        spannable.setSpan(
            ForegroundColorSpan(mainColor),
            0,
            spannable.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        if (isWithNonZeroDecimals)
            spannable.setSpan(
                ForegroundColorSpan(decimalColor),
                spannable.length - 3,  // 3 символа: разделитель и две цифры дробной части
                spannable.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        return spannable
    }

    /**
     * Функция, формирующая marked list
     * из списка строк [stringList].
     * Каждый элемент списка - строка,
     * помеченная символом, образуемым
     * [BulletSpan], сгенерированным в [getSpan]
     *
     * @param stringList список строк для создания маркированного списка
     * @param getSpan действие для генерации [BulletSpan]
     * для каждой строки
     * @return [CharSequence] - результирующая (отформатированная) строка
     */
    private fun buildMarkedList(stringList: List<String>,
                                getSpan: () -> BulletSpan): CharSequence {
        // getSpan is invoked once per line, so each line gets its own BulletSpan. Attaching one
        // instance twice in the same Spannable would move it rather than duplicate it.
        if (stringList.isEmpty())
            return ""

        val builder = SpannableStringBuilder("")

        stringList.forEachIndexed { index, item -> // проходимся по списку

            // формируем строку (добавляем перенос на новую строку, если это не последний пункт)
            val line = item + if (index < stringList.size - 1) "\n" else ""

            // создаём SpannableString из нашей строки
            val spannableString = SpannableString(line)
            // оборачиваем строку в собственно маркер
            spannableString.setSpan(
                    getSpan(),
                    0,
                    spannableString.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // и добавляем отформатированную строку в result-строку
            builder.append(spannableString)
        }

        // возвращаем готовый текст
        return builder
    }
}
