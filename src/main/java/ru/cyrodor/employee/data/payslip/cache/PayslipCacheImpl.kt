/*
 * Keeps payslip documents in a plain mutable map keyed by document id. A put with an id already
 * stored replaces the earlier document.
 */
package ru.cyrodor.employee.data.payslip.cache

import ru.cyrodor.employee.data.payslip.dto.PayslipDocument

class PayslipCacheImpl : PayslipCache {
    private val cache: MutableMap<String, PayslipDocument> = mutableMapOf()

    override fun get(payslipId: String): PayslipDocument? {
        return cache[payslipId]
    }

    override fun put(document: PayslipDocument) {
        cache[document.id] = document
    }

    override fun clear() {
        cache.clear()
    }
}
