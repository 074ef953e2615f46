package ru.cyrodor.employee.data.profile.dto

/**
 * Marks the organisations with a single hire, so their title leaves out the hire type.
 */
fun Map<String, List<OrganizationData>>.setSingleHire(): Map<String, List<OrganizationData>> {
    values.forEach { hires -> hires.singleOrNull()?.isSingleHireType = true }
    return this
}

/**
 * Keeps the current hires and drops the organisations left without one.
 */
fun Map<String, List<OrganizationData>>.filterCurrent(): Map<String, List<OrganizationData>> =
    mapValues { (_, hires) -> hires.filter { it.isCurrent() } }.filterValues { it.isNotEmpty() }

/**
 * All hires in one list, by organisation name, then by hire type.
 */
fun Map<String, List<OrganizationData>>.flattenSorted(): List<OrganizationData> =
    values.flatten().sortedWith(compareBy({ it.name }, { it.hireType.id }))
