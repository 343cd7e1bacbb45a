/*
 * Turns a JSON body whose "items" array holds role objects into a list of Role, each with the
 * "role_id" and "role_name" strings. Both levels ignore unknown keys, so extra server fields do
 * not fail the parse.
 */
package com.nd.module_cloudalbum.analyze.renrentong.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 用户角色列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleListResponse {
    /**
     * The Java name differs from the JSON key: the field can be renamed, but the "items" key must
     * stay. The field stays null when the body has no "items" key.
     */
    @JsonProperty("items")
    private List<Role> roles;

    public RoleListResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Role> getRoles() {
        return roles;
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    /**
     * Static, so Jackson can build it through the no-argument constructor without an outer
     * RoleListResponse instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Role {
        @JsonProperty("role_id")
        private String roleId;
        @JsonProperty("role_name")
        private String roleName;

        public Role() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }
    }
}
