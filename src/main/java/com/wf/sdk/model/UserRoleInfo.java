/*
 * An empty role record that submitExtraData receives; it holds no fields.
 */
package com.wf.sdk.model;

public class UserRoleInfo {
}
