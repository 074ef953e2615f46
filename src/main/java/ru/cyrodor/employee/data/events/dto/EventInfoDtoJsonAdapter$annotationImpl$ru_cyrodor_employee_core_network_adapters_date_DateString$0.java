/*
 * Implements the DateString qualifier annotation as an ordinary class, so a JSON adapter carrying
 * that qualifier can be looked up at runtime.
 */
package ru.cyrodor.employee.data.events.dto;

import java.lang.annotation.Annotation;

import ru.cyrodor.employee.core.network.adapters.date.DateString;

public final class EventInfoDtoJsonAdapter$annotationImpl$ru_cyrodor_employee_core_network_adapters_date_DateString$0
        implements DateString {
    @Override
    public final Class<? extends Annotation> annotationType() {
        return DateString.class;
    }

    @Override
    public final boolean equals(Object other) {
        // DateString declares no members, so any instance of it equals any other.
        return other instanceof DateString;
    }

    @Override
    public final int hashCode() {
        // An annotation's hash sums over its members; with none the sum is 0.
        return 0;
    }

    @Override
    public final String toString() {
        return "@ru.cyrodor.employee.core.network.adapters.date.DateString()";
    }
}
