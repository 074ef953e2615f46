/*
 * Builds the NavDirections for the navigation actions that leave the vacation main screen. Each
 * factory in the companion returns either an ActionOnlyNavDirections with only an action id, or,
 * for the pay calculator, a private data class. That class packs its AveragePay into the arguments
 * Bundle when the navigator reads it.
 */
package ru.cyrodor.employee.ui.vacation.main.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.employee.R
import ru.cyrodor.employee.VacationNavGraphDirections
import ru.cyrodor.employee.ui.vacation.main.viewModel.AveragePay

/**
 * The private constructor keeps this type from being instantiated; only the companion factories
 * are used.
 */
class VacationMainFragmentDirections private constructor() {
  /**
   * As a data class, two instances with equal payAmount compare equal.
   */
  private data class ToVacationPayCalculatorFragment(
    val payAmount: AveragePay
  ) : NavDirections {
    override val actionId: Int = R.id.to_vacationPayCalculatorFragment

    /**
     * A new Bundle is built on each read, under the key "payAmount", which the destination must
     * use to read it back.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(AveragePay::class.java)) {
          result.putParcelable("payAmount", this.payAmount as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AveragePay::class.java)) {
          result.putSerializable("payAmount", this.payAmount as Serializable)
        } else {
          // This fails when the arguments are read, not when the directions object is created.
          throw UnsupportedOperationException(AveragePay::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun toVacationHistoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_vacationHistoryFragment)

    fun toVacationCreateFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_vacationCreateFragment)

    fun toVacationSigningFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_vacationSigningFragment)

    fun toVacationPayCalculatorFragment(payAmount: AveragePay): NavDirections =
        ToVacationPayCalculatorFragment(payAmount)

    fun toOrganizationSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_OrganizationSelectionFragment)

    /**
     * Delegates to the graph-level global action, so the main screen can be reached again from
     * here.
     */
    fun actionGlobalVacationMainFragment(): NavDirections =
        VacationNavGraphDirections.actionGlobalVacationMainFragment()
  }
}
