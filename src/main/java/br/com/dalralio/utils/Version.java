package br.com.dalralio.utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Reply of the version check, read with a plain ObjectMapper, so unknown fields are ignored here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Version {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
