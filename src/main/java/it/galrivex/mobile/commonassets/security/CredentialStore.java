/*
 * Contract for saving byte arrays under a string id and reading them back, with encoding and
 * security failures raised as checked exceptions.
 */
package it.galrivex.mobile.commonassets.security;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

/**
 * Interface for storing credentials
 */

public interface CredentialStore {
	void store(String itemId, byte[] itemToStore) throws UnsupportedEncodingException, GeneralSecurityException;
	byte[] get(String itemId) throws UnsupportedEncodingException, GeneralSecurityException;
}
