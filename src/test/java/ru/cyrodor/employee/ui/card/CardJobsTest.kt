/*
 * Tests the bonus card screens through the UI. Each test signs in through AppRule, taps a home
 * tile and compares the screen with the server's seeded state for the first employee. One test
 * decodes the QR image with ZXing and compares it with the server's last code. Others count the
 * history rows for the current and previous UTC month, turn on the burning switch, and open a
 * transaction's products and receipts.
 */
package ru.cyrodor.employee.ui.card

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.objs
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.employee.AppRule

/** The bonus card jobs, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CardJobsTest {
    @get:Rule
    val app = AppRule()

    /**
     * Read again from the server state on every use, so each check sees the data as it is at that
     * moment.
     */
    private val employee get() = app.server.state.employees.first()

    @Test
    fun cardScreenShowsLevelAndBonusesAndTurnsToTheNumber() {
        open("bonus_card")
        assertTrue(app.screen(), app.hasText("Gold"))
        assertFalse(app.hasText("7000123456789"))

        app.click(id = "show_details_view")

        assertTrue(app.screen(), app.hasText("7000123456789"))
        assertTrue(app.hasText("Hide card details"))
    }

    @Test
    fun qrCodeScreenShowsTheCodeTheServerGave() {
        open("qr_code")

        val bitmap = ((app.view("qrcode_imageView") as ImageView).drawable as BitmapDrawable).bitmap
        // Each qr_codes entry is a map; the screen is expected to show the code of the list's last
        // entry.
        val given = employee.objs("qr_codes").map { it["code"] }
        assertEquals(given.last(), decode(bitmap))
        assertTrue(app.screen(), app.hasText("Bonuses on the card"))
    }

    @Test
    fun historyShowsTheMonthsTransactionsAndTheBurnings() {
        open("bonus_card")
        app.click(id = "bonus_burning_button")
        app.settle()

        val month = YearMonth.now(ZoneOffset.UTC)
        // Counts the transactions whose "date", in epoch seconds, falls within the given month
        // when read in UTC. The result is then compared with the recycler's row count.
        fun inMonth(month: YearMonth) = employee.objs("transactions").count {
            YearMonth.from(Instant.ofEpochSecond((it["date"] as Number).toLong()).atZone(ZoneOffset.UTC)) == month
        }
        assertEquals(app.screen(), inMonth(month), (app.view("recycler") as RecyclerView).adapter?.itemCount)
        assertTrue(app.screen(), app.hasText("Spent in the month"))

        // The month picker: the month before shows its own transactions.
        val before = month.minusMonths(1)
        // The picker's label is the full English month name followed by the four-digit year, so
        // the click finds it by that text.
        app.click(text = before.format(DateTimeFormatter.ofPattern("LLLL yyyy", Locale.ENGLISH)))
        assertEquals(app.screen(), inMonth(before), (app.view("recycler") as RecyclerView).adapter?.itemCount)

        // The tab labels lie over the switch: a tap on them reaches the switch.
        app.click(id = "switch_view")
        // Of the two burnings only the one within 30 days counts.
        assertEquals(app.screen(), "150", (app.view("bonus_amount") as TextView).text.toString())
        assertTrue(app.hasText("Use them before they expire"))
    }

    @Test
    fun transactionDetailsShowProductsAndReceipts() {
        open("bonus_card")
        app.click(id = "bonus_burning_button")
        app.settle()
        val recycler = app.view("recycler") as RecyclerView
        // The first row must already be laid out, which the earlier settle makes sure of;
        // otherwise the view holder is null and the !! throws.
        app.tap(recycler.findViewHolderForAdapterPosition(0)!!.itemView)
        // The newest transaction of the seed: a store purchase of bread and coffee with one receipt.
        assertTrue(app.screen(), app.hasText("Coffee"))

        app.click(text = "Download receipts")
        assertTrue(app.screen(), app.hasText("Receipt No. 3341"))
    }

    /** Signs in, passes the PIN check and taps [tile] of the home menu. */
    private fun open(tile: String) {
        app.launchSignedIn()
        app.click(id = tile)
    }

    private fun decode(bitmap: Bitmap): String {
        // getPixels fills the array row by row with a stride of the bitmap's width, so a 300×300
        // image needs 90,000 ARGB ints.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // RGBLuminanceSource turns the pixels to grey levels and HybridBinarizer to black and
        // white. PURE_BARCODE lets the reader expect nothing but the upright code in the image.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }
}
