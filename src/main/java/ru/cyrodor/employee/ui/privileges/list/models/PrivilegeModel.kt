/*
 * Holds one privilege for display; it is built from a PrivilegeInfoDto by from(). It moves between
 * screens through a Parcel, using a hand-written writer and Creator that must keep the same field
 * order. It also offers case-insensitive text search over the benefit, title and description. Its
 * bulleted limitations text stays empty until setLimitationsInBullets is called with a Context.
 */
package ru.cyrodor.employee.ui.privileges.list.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.util.regex.Pattern
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.helpers.TextHelper
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.data.privileges.dto.PrivilegeInfoDto

data class PrivilegeModel(
	val id: Int = 1,

	val benefit: String,

	val benefitSubtitle: String,

	val title: String,

	val description: String,

	val limitations: List<String> = emptyList(),

	val contact: String = "",

	val link: String = "",

	val howToGet: String,

	val benefitTypeId: String?,
) : Parcelable
{
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PrivilegeModel> = Creator()

		fun from(dto: PrivilegeInfoDto) = PrivilegeModel(
				id = dto.id,
				benefit = dto.amountOrDays,
				benefitSubtitle = dto.timeLimitsType,
				title = dto.name,
				description = dto.description,
				limitations = dto.restrictions,
				contact = dto.contacts,
				link = dto.linksToKss,
				howToGet = dto.howToGet,
				benefitTypeId = dto.benefiTypeId
		)
	}

	class Creator : Parcelable.Creator<PrivilegeModel> {
		/**
		 * Reads the fields in exactly the order writeToParcel writes them. Each !! throws if a
		 * null arrives for a non-nullable field, and only benefitTypeId may come back null.
		 */
		override fun createFromParcel(parcel: Parcel): PrivilegeModel = PrivilegeModel(
				parcel.readInt(),
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.createStringArrayList()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()
		)

		override fun newArray(size: Int): Array<PrivilegeModel?> = arrayOfNulls(size)
	}

	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.apply {
			writeInt(id)
			writeString(benefit)
			writeString(benefitSubtitle)
			writeString(title)
			writeString(description)
			writeStringList(limitations)
			writeString(contact)
			writeString(link)
			writeString(howToGet)
			writeString(benefitTypeId)
		}
	}

	fun searchForText(query: String): Boolean {
		// Quoting the query makes characters such as "." match literally: "a.b" finds "a.b" but
		// not "axb". An empty query matches every model.
		val pattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE)

		return pattern.matcher(benefit).find() ||
				pattern.matcher(title).find() ||
				pattern.matcher(description).find()
	}

	// Ordering is offered exactly when benefitTypeId is non-null.
	fun canOrderBenefit() = benefitTypeId != null

	// Because it is declared in the class body, it is left out of equals, hashCode, copy and the
	// parcel. After copy() or unparceling it is empty again until setLimitationsInBullets runs.
	var limitationsInBullets: CharSequence = ""

	fun setLimitationsInBullets(context: Context) {
		this.limitationsInBullets = TextHelper.createMarkedList(
				limitations,
				11.dp.toInt(), context.getColorCompat(R.color.colorPrimary),
				3.dp.toInt()
		)
	}
}
