/*
 * Base for documents menu entries, where type is an id that tells entry kinds apart.
 */
package ru.cyrodor.employee.ui.documents.main.models

import ru.cyrodor.employee.R

abstract class DocumentsMenuButton(val type: Int = R.id.document_menu_button)
