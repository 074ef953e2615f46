/*
 * Builds the navigation actions that leave the signing documents list. One opens the signing
 * screen and carries a document id, and the other opens organization selection with no arguments.
 */
package ru.cyrodor.employee.ui.signingDocs.list.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.employee.R

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class SigningDocumentsListFragmentDirections private constructor() {
  private data class ToDocumentSigningFragment(
    val id: String
  ) : NavDirections {
    public override val actionId: Int = R.id.to_documentSigningFragment

    /**
     * A fresh Bundle is built on each read, with the id stored under the key "id".
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  public companion object {
    public fun toDocumentSigningFragment(id: String): NavDirections =
        ToDocumentSigningFragment(id)

    public fun toSigningDocumentOrganizationSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_signingDocumentOrganizationSelectionFragment)
  }
}
