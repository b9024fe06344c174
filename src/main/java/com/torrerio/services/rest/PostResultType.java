/*
 * Names the kinds of POST outcome that MethodResult.postResultType can carry.
 */
package com.torrerio.services.rest;

public enum PostResultType {
    CreateChild, AddContent,
    CreateChildAndReturnContent, createAsynchronizedResource
}
