/*
 * Holds one agent user record that Jackson fills from JSON and the ORM maps to rows of the
 * AgentUser table. In this module, AgentUserCom creates it from a server response,
 * AgentUserDbOperator stores and reads it, and AgentUserManager caches it in memory by uri.
 */
package nd.sdp.android.im.core.agent;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * The extra statement adds an index on uri once the table is created; unknown JSON fields are
 * ignored instead of failing deserialization.
 */
@Table(name = "AgentUser",
execAfterTableCreated = "CREATE INDEX index_agent_user ON AgentUser (uri)")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgentUser  {
    public static final String TABLE_NAME = "AgentUser";

    /**
     * Primary key; the same uri string keys the memory cache in AgentUserManager, the where clause
     * in AgentUserDbOperator and the request path in AgentUserCom.
     */
    @JsonProperty("uri")
    @Column(column = "uri")
    @Id
    @NotNull
    private String uri;

    @JsonProperty("agent")
    @Column(column = "agent")
    private String agent;

    @JsonProperty("agentuser")
    @Column(column = "agentuser")
    private String agentuser;

    @JsonProperty("cachename")
    @Column(column = "cachename")
    private String cachename;

    public AgentUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAgent() {
        return agent;
    }

    public String getAgentuser() {
        return agentuser;
    }

    public String getCachename() {
        return cachename;
    }

    public String getUri() {
        return uri;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setAgentuser(String agentuser) {
        this.agentuser = agentuser;
    }

    public void setCachename(String cachename) {
        this.cachename = cachename;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // Labels use agentUser and cacheName casing, unlike the JSON and column names; a null
        // field prints as null, e.g. AgentUser:uri:u1,agent:null,agentUser:b,cacheName:c.
        return new StringBuilder().append("AgentUser:").append("uri:")
                .append(uri).append(",agent:").append(agent)
                .append(",agentUser:").append(agentuser)
                .append(",cacheName:").append(cachename).toString();
    }
}
