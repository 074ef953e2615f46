package ru.cyrodor.employee.ui.documentMenu.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.documentMenu.model.DocumentDestination

class DocumentMenuFragmentDirections private constructor() {
  private data class ToDocumentDestination(
    val destination: DocumentDestination
  ) : NavDirections {
    override val actionId: Int = R.id.to_documentDestination

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, then Serializable; any other type throws when arguments is
        // read, not when the action is created.
        if (Parcelable::class.java.isAssignableFrom(DocumentDestination::class.java)) {
          result.putParcelable("destination", this.destination as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DocumentDestination::class.java)) {
          result.putSerializable("destination", this.destination as Serializable)
        } else {
          throw UnsupportedOperationException(DocumentDestination::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun toDocumentDestination(destination: DocumentDestination): NavDirections =
        ToDocumentDestination(destination)
  }
}
