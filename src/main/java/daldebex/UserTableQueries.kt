/*
 * Declares the SQLDelight queries for users: all of them, one by id, or those under a parentId.
 * Each read comes in two forms: one hands every column to a caller's mapper, the other yields
 * UserTable rows. Writes insert or replace a single row, or delete by id or delete everything; as
 * a Transacter, the interface lets callers run several of these in one transaction.
 */
package daldebex

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Users, keyed by their id; parentId groups the users listed under one container.
 */
public interface UserTableQueries : Transacter {
  public fun <T : Any> getAllUsers(mapper: (
    rowId: Long,
    id: String,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?
  ) -> T): Query<T>

  public fun getAllUsers(): Query<UserTable>

  public fun <T : Any> getUserById(id: String, mapper: (
    rowId: Long,
    id: String,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?
  ) -> T): Query<T>

  public fun getUserById(id: String): Query<UserTable>

  public fun <T : Any> selectUserByParentId(parentId: String, mapper: (
    rowId: Long,
    id: String,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?
  ) -> T): Query<T>

  public fun selectUserByParentId(parentId: String): Query<UserTable>

  /**
   * A user with an id already stored replaces that row.
   */
  public fun insertUser(userTable: UserTable)

  public fun deleteUserById(id: String)

  public fun deleteAllUsers()
}
