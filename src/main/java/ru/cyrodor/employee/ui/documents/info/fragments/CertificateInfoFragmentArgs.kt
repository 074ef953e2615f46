/*
 * Converts the three navigation arguments of the certificate info screen between a typed object
 * and either a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write the keys
 * "type", "guid" and "navButton", and fromBundle and fromSavedStateHandle read those same keys
 * back, so the key strings must stay identical in both directions. "type" and "guid" are required
 * and non-null, and reading throws IllegalArgumentException when either is absent or null.
 * "navButton" is optional and falls back to BACK. Each object value is stored as Parcelable if its
 * class implements Parcelable, and otherwise as Serializable.
 */
package ru.cyrodor.employee.ui.documents.info.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.ui.sharedOrders.model.DocumentNavigationButton

data class CertificateInfoFragmentArgs(
    val type: OrderType,
    val guid: String,
    val navButton: DocumentNavigationButton = DocumentNavigationButton.BACK
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a class implementing both is stored with
        // putParcelable. The readers use an untyped get plus a cast, so either stored form reads
        // back.
        if (Parcelable::class.java.isAssignableFrom(OrderType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            // If OrderType implements neither interface, no Bundle is produced at all.
            throw UnsupportedOperationException(OrderType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("guid", this.guid)
        // Unlike "type", there is no else branch here, so if DocumentNavigationButton implements
        // neither interface the key is simply not written and a later read yields BACK.
        if (Parcelable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
            result.putParcelable("navButton", this.navButton as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
            result.putSerializable("navButton", this.navButton as Serializable)
        }
        return result
    }

    /**
     * Uses the same key names and the same Parcelable-then-Serializable order as toBundle, so
     * fromSavedStateHandle can read the result.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(OrderType::class.java)) {
            result.set("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
            result.set("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(OrderType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("guid", this.guid)
        if (Parcelable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
            result.set("navButton", this.navButton as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
            result.set("navButton", this.navButton as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CertificateInfoFragmentArgs {
            // The class loader is set before any read so that Parcelable values are unmarshalled
            // with the app's own classes. Without it, custom Parcelable types can fail to load
            // during the read.
            bundle.classLoader = CertificateInfoFragmentArgs::class.java.classLoader
            val __type : OrderType?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(OrderType::class.java) ||
                    Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
                    // The untyped get is cast to OrderType?, so a value of some other type stored
                    // under "type" fails with ClassCastException rather than the null error below.
                    __type = bundle.get("type") as OrderType?
                } else {
                    throw UnsupportedOperationException(OrderType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is still rejected, because containsKey
                // is true in that case.
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null " +
                        "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does " +
                    "not have an android:defaultValue")
            }
            val __guid : String?
            if (bundle.containsKey("guid")) {
                // Bundle.getString also returns null when the stored value is not a String. For
                // example, an Int stored under "guid" ends up at the null error below.
                __guid = bundle.getString("guid")
                if (__guid == null) {
                    throw IllegalArgumentException("Argument \"guid\" is marked as non-null " +
                        "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"guid\" is missing and does " +
                    "not have an android:defaultValue")
            }
            val __navButton : DocumentNavigationButton?
            if (bundle.containsKey("navButton")) {
                if (Parcelable::class.java.isAssignableFrom(DocumentNavigationButton::class.java) ||
                    Serializable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
                    __navButton = bundle.get("navButton") as DocumentNavigationButton?
                } else {
                    throw UnsupportedOperationException(DocumentNavigationButton::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__navButton == null) {
                    throw IllegalArgumentException("Argument \"navButton\" is marked as non-null " +
                        "but was passed a null value.")
                }
            } else {
                // For example, a Bundle holding only "type" and "guid" yields an object whose
                // navButton is BACK.
                __navButton = DocumentNavigationButton.BACK
            }
            return CertificateInfoFragmentArgs(__type, __guid, __navButton)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CertificateInfoFragmentArgs {
            val __type : OrderType?
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(OrderType::class.java) ||
                    Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
                    __type = savedStateHandle.get<OrderType?>("type")
                } else {
                    throw UnsupportedOperationException(OrderType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null " +
                        "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does " +
                    "not have an android:defaultValue")
            }
            val __guid : String?
            if (savedStateHandle.contains("guid")) {
                __guid = savedStateHandle.get<String?>("guid")
                if (__guid == null) {
                    throw IllegalArgumentException("Argument \"guid\" is marked as non-null " +
                        "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"guid\" is missing and does " +
                    "not have an android:defaultValue")
            }
            val __navButton : DocumentNavigationButton?
            if (savedStateHandle.contains("navButton")) {
                if (Parcelable::class.java.isAssignableFrom(DocumentNavigationButton::class.java) ||
                    Serializable::class.java.isAssignableFrom(DocumentNavigationButton::class.java)) {
                    __navButton = savedStateHandle.get<DocumentNavigationButton?>("navButton")
                } else {
                    throw UnsupportedOperationException(DocumentNavigationButton::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__navButton == null) {
                    throw IllegalArgumentException("Argument \"navButton\" is marked as non-null " +
                        "but was passed a null value")
                }
            } else {
                // An absent key gives BACK here, the same as the constructor default and
                // fromBundle.
                __navButton = DocumentNavigationButton.BACK
            }
            return CertificateInfoFragmentArgs(__type, __guid, __navButton)
        }
    }
}
