/*
 * Lists the document order kinds, each pairing a type code with a string resource for its display
 * name, and makes them Parcelable by constant name.
 */
package ru.cyrodor.employee.data.documents.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import ru.cyrodor.employee.R

enum class OrderType(val type: String, @StringRes val strId: Int) : Parcelable {
    TwoPitStandard("2ndfl", R.string.documents_2pit_standard_name),
    TwoPitTax("2ndfl_fns", R.string.documents_2pit_tax_name),
    TKCopy("tk_copy", R.string.documents_tk_copy_name),
    Stdr("stdr", R.string.documents_stdr_name),
    AvgZpSan("salary_sanatorium", R.string.documents_avg_zp_san_name),
    AvgZpVac("salary_visa", R.string.documents_avg_zp_vac_name),
    Privilege("benefit", R.string.privileges_order_name),
    UNKNOWN("", R.string.empty_string);

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The constant's name is written, not its type code, so renaming a constant means valueOf
        // can no longer read older parcels.
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<OrderType> {
        override fun createFromParcel(parcel: Parcel): OrderType = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<OrderType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderType> = Creator()
    }
}
