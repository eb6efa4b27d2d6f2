package com.hzy.tvmao.model.legacy.api;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Stand-in for the IR remote library's (Kookong) shared Jackson mapper
 * (com.hzy.tvmao.model.legacy.api.ApiJsonMapper).
 */
public class ApiJsonMapper {
    private static final ApiJsonMapper instance = new ApiJsonMapper();

    private final ObjectMapper objectMapper = new ObjectMapper();

    public static ApiJsonMapper getInstance() {
        return instance;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }
}
