/*
 * Returns the same wrapped fragment instance on every invocation as a producer.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
