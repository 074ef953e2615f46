/*
 * Room entity for a department row with parent and ordering data plus left_key, right_key and
 * level columns. Its table, column and index names are compile-time constants in nested objects,
 * so the entity annotations and hand-written queries can share them. The DTO constructor copies
 * the DTO fields and sets left key, right key and level to -1. These three are var, so they can be
 * assigned after the entity is created.
 */
package ru.cyrodor.employee.data.phonebook.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.LocalDateTime
import ru.cyrodor.employee.data.phonebook.dto.PhonebookDepartmentDto

/**
 * The left_key and right_key indexes serve range lookups on those columns, and the parent_id index
 * serves lookups of a department's children. The schema is the one MIGRATION_1_2 builds: deleting a
 * department deletes its sub-departments.
 */
@Entity(
    tableName = PhonebookDepartment.DEPARTMENT_TABLE,
    foreignKeys = [
        ForeignKey(
            entity = PhonebookDepartment::class,
            parentColumns = [PhonebookDepartment.Column.ID],
            childColumns = [PhonebookDepartment.Column.PARENT_ID],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(
            name = PhonebookDepartment.Index.ID,
            value = [PhonebookDepartment.Column.ID]
        ),
        Index(
            name = PhonebookDepartment.Index.PARENT_ID,
            value = [PhonebookDepartment.Column.PARENT_ID]
        ),
        Index(
            name = PhonebookDepartment.Index.LEFT_KEY,
            value = [PhonebookDepartment.Column.LEFT_KEY]
        ),
        Index(
            name = PhonebookDepartment.Index.RIGHT_KEY,
            value = [PhonebookDepartment.Column.RIGHT_KEY]
        )
    ]
)
data class PhonebookDepartment(
    @PrimaryKey @ColumnInfo(name = Column.ID) val id: Long = 0,
    @ColumnInfo(name = Column.LEFT_KEY) var leftKey: Long,
    @ColumnInfo(name = Column.RIGHT_KEY) var rightKey: Long,
    @ColumnInfo(name = Column.LEVEL) var level: Int,
    @ColumnInfo(name = Column.MODIFIED_DATE) val modifiedDate: LocalDateTime?,
    @ColumnInfo(name = Column.PARENT_ID) val parentId: Long?,
    @ColumnInfo(name = Column.DEPARTMENT_NAME) val name: String,
    @ColumnInfo(name = Column.ORDER) val order: Int
) {

    /**
     * Must be const because annotation arguments in this file and in the DAOs need compile-time
     * constants.
     */
    companion object {
        const val DEPARTMENT_TABLE = "phonebook_department"
    }

    object Column {
        const val ID = "id"
        const val LEFT_KEY = "left_key"
        const val RIGHT_KEY = "right_key"
        const val LEVEL = "level"
        const val MODIFIED_DATE = "modified_date"
        const val PARENT_ID = "parent_id"
        const val DEPARTMENT_NAME = "department_name"
        /**
         * "order" is an SQL keyword; Room quotes the column names it generates, but hand-written
         * SQL that uses this column must quote it.
         */
        const val ORDER = "order"
    }

    /**
     * These names follow Room's default index_<table>_<column> pattern. Room compares them with
     * the indices in the database when it validates the schema, so they must match the names the
     * migration creates.
     */
    object Index {
        const val ID = "index_phonebook_department_id"
        const val PARENT_ID = "index_phonebook_department_parent_id"
        const val LEFT_KEY = "index_phonebook_department_left_key"
        const val RIGHT_KEY = "index_phonebook_department_right_key"
    }

    /**
     * Only id, modified date, parent id, name and order come from the DTO; every nested-set field
     * starts at -1.
     */
    constructor(dto: PhonebookDepartmentDto) : this(
        id = dto.id,
        leftKey = -1,
        rightKey = -1,
        level = -1,
        modifiedDate = dto.modifiedDate,
        parentId = dto.parentId,
        name = dto.name,
        order = dto.order
    )
}
