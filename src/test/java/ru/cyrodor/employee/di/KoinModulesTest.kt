/*
 * Resolves every bean definition in the global Koin registry and fails if any one cannot be built.
 * Each distinct definition is resolved in the root scope, or in a scope for its own scope
 * qualifier, with the parameters the map supplies. Each exception becomes one text line. The size
 * check also fails when too few definitions were found.
 */
package ru.cyrodor.employee.di

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.data.auth.dto.CodeType
import ru.cyrodor.employee.ui.login.viewModels.LoginAuthViewModel
import ru.cyrodor.employee.ui.phonebook.section.viewModel.PhonebookSectionViewModel

@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {
    @get:Rule
    val appRule = AppRule()


    @Test
    fun everyDefinitionOfTheAppModulesResolves() {
        val koin = GlobalContext.get()
        // The values the screens pass with parametersOf.
        val parameters = mapOf(
            LoginAuthViewModel::class to parametersOf(CodeType.SMS),
            PhonebookSectionViewModel::class to parametersOf(1L, false),
        )
        // A definition bound to extra types sits under several keys in the registry, so distinct
        // makes each definition resolve only once.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        val failures = definitions.mapNotNull { definition ->
            val scope = if (definition.scopeQualifier == koin.scopeRegistry.rootScope.scopeQualifier) {
                koin.scopeRegistry.rootScope
            } else {
                // Scoped definitions need a live scope. The qualifier's value is used as the scope
                // id, so definitions with the same qualifier reuse one scope.
                koin.getOrCreateScope(definition.scopeQualifier.value, definition.scopeQualifier)
            }
            runCatching {
                scope.get<Any>(definition.primaryType, definition.qualifier) {
                    parameters[definition.primaryType] ?: parametersOf()
                }
            }.exceptionOrNull()?.let { "$definition: $it" }
        }

        assertEquals(emptyList<String>(), failures)
        assertEquals(true, definitions.size > 100)
    }
}
