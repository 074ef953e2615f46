/*
 * Room access to the department table, which holds the tree as a nested set. Each department has
 * left and right keys that enclose the keys of every department below it, plus a level and a
 * parent id. Writes are an insert-ignore followed by an update, which upsertDepartments combines
 * into counts of new and changed rows; deletes split long id lists into chunks. Reads return
 * either Flows that emit again when the table changes or one-off suspend lists. Descendant and
 * name queries pick rows by comparing left and right keys with a parent's or a span's bounds.
 */
package ru.cyrodor.employee.data.phonebook.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.employee.core.db.UpsertResult
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookDepartment
import ru.cyrodor.employee.data.phonebook.models.DepartmentNameWithId

@Dao
interface DepartmentsDao {

    /**
     * With IGNORE, an insert whose primary key already exists is skipped without an error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDepartment(department: PhonebookDepartment)

    /**
     * Returns one row id per item in input order, with -1 for each item that IGNORE skipped;
     * upsertDepartments relies on this.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDepartments(items: List<PhonebookDepartment>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateDepartment(department: PhonebookDepartment)

    /**
     * Returns the number of rows that were updated.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateDepartments(items: List<PhonebookDepartment>): Int

    @Query("DELETE FROM phonebook_department")
    suspend fun deleteAll()

    @Query("DELETE FROM phonebook_department WHERE id = :departmentId")
    suspend fun deleteDepartmentById(departmentId: Long)

    @Query("DELETE FROM phonebook_department WHERE id IN (:departmentIds)")
    suspend fun deletePagedDepartments(departmentIds: List<Long>): Int

    // удаляем порциями из-за ограничения SQLite на число параметров запроса
    suspend fun deleteDepartments(departmentsIds: List<Long>): Int {
        // Example: 2,500 ids run as three deletes of 999, 999 and 502 ids, and their counts are
        // summed. An empty list runs no delete and returns 0.
        return departmentsIds.chunked(999).sumOf { ids ->
            deletePagedDepartments(ids)
        }
    }

    /**
     * Example: for items [A, B] where only B's id already exists, the insert gives ids [7, -1]. B
     * is then updated and A counts as inserted, so the result is Multiple(1, rows updated).
     */
    suspend fun upsertDepartments(items: List<PhonebookDepartment>): UpsertResult.Multiple {
        val newItemsIds = insertDepartments(items)
        val updatedItems = mutableListOf<PhonebookDepartment>()
        // -1 означает, что запись уже существует и не была вставлена
        for (i in newItemsIds.indices) {
            if (newItemsIds[i] == -1L) {
                updatedItems += items[i]
            }
        }
        // Skips the update call when no insert collided.
        val affectedRows: Int = if (updatedItems.isEmpty()) {
            0
        } else {
            updateDepartments(updatedItems)
        }
        var inserted = 0
        newItemsIds.forEach { insertedId ->
            if (insertedId != -1L) inserted++
        }
        return UpsertResult.Multiple(
            inserted,
            affectedRows,
        )
    }

    /**
     * Emits null while no department has this id, and emits again whenever the table changes.
     */
    @Query("SELECT * FROM phonebook_department WHERE id = :id")
    fun getDepartmentFlowById(id: Long): Flow<PhonebookDepartment?>

    @Query("SELECT * FROM phonebook_department WHERE id = :id")
    suspend fun findDepartmentById(id: Long): PhonebookDepartment?

    @Query("SELECT * FROM phonebook_department WHERE parent_id IS NULL")
    fun getRootDepartment(): Flow<List<PhonebookDepartment>>

    /**
     * Strict bounds leave out the parent itself: for keys 2 and 9, rows such as (3,4) and (5,8)
     * come back, but (2,9) does not.
     */
    @Query("SELECT * FROM phonebook_department WHERE left_key > :leftKey AND right_key < :rightKey ORDER BY left_key ASC")
    fun getDepartmentDescendants(leftKey: Long, rightKey: Long): Flow<List<PhonebookDepartment>>

    /**
     * With no parent, this returns every department from level 1 down, ordered by level and then
     * order. With a parent, it returns only departments strictly inside the parent's keys, ordered
     * by left_key. The two branches therefore sort differently.
     */
    fun getDepartmentDescendants(parentNode: PhonebookDepartment?): Flow<List<PhonebookDepartment>> {
        return if (parentNode == null) {
            getDepartmentDescendantsByLevel(level = 1)
        } else {
            getDepartmentDescendants(
                leftKey = parentNode.leftKey,
                rightKey = parentNode.rightKey,
            )
        }
    }

    @Query("SELECT * FROM phonebook_department WHERE level >= :level ORDER BY level ASC, `order` ASC")
    fun getDepartmentDescendantsByLevel(level: Int): Flow<List<PhonebookDepartment>>

    @Query("SELECT * FROM phonebook_department")
    suspend fun getAllDepartments(): List<PhonebookDepartment>

    /**
     * The list has to stay within SQLite's parameter limit; getDepartmentNames below calls this in
     * chunks of 999.
     */
    @Query("SELECT * FROM phonebook_department WHERE id IN (:departmentIds)")
    suspend fun getDepartments(departmentIds: List<Long>): List<PhonebookDepartment>

    @Query("SELECT id, department_name FROM phonebook_department WHERE left_key > :leftKey AND right_key < :rightKey")
    suspend fun getDepartmentsNames(leftKey: Long, rightKey: Long): List<DepartmentNameWithId>

    /**
     * Nested set: the department and the departments it lies in, from the root down.
     */
    @Query("SELECT id, department_name FROM phonebook_department WHERE left_key <= :leftKey AND right_key >= :rightKey ORDER BY left_key ASC")
    suspend fun getParentDepartmentsNames(leftKey: Long, rightKey: Long): List<DepartmentNameWithId>

    suspend fun getDepartmentNames(departmentId: Long): List<DepartmentNameWithId> {
        // An unknown id gives an empty list. The result is the department's own line: its parents
        // and itself, as the contact card shows them.
        val department = findDepartmentById(departmentId) ?: return emptyList()
        return getParentDepartmentsNames(department.leftKey, department.rightKey)
    }

    /**
     * Looks up the ids in chunks of 999, then takes the smallest left key and the largest right
     * key among the departments found. It returns the id and name of every department strictly
     * between them. Example: found keys (2,5) and (7,10) give the span 2..10, so rows with
     * left_key > 2 and right_key < 10 come back. An empty list, or ids that match nothing, give an
     * empty result.
     */
    suspend fun getDepartmentNames(departmentIds: List<Long>): List<DepartmentNameWithId> {
        val treeBar = mutableListOf<PhonebookDepartment>()
        for (chunk in departmentIds.chunked(999)) {
            val departments = getDepartments(chunk)
            treeBar += departments
        }
        val leftBar = treeBar.minOfOrNull { department ->
            department.leftKey
        } ?: return emptyList()
        val rightBar = treeBar.maxOfOrNull { department ->
            department.rightKey
        } ?: return emptyList()
        return getDepartmentsNames(leftBar, rightBar)
    }
}
