package com.wf.sdk.base.model;

/**
 * Base of the data that a channel sends to the SDK server to verify a login; Gson writes the
 * subclass's own fields.
 */
public class BaseChannelUserVerifyRequestData {
}
