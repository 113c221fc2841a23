/*
 * The three outcomes of a license check. License.toJson stores these names and fromJson parses
 * them back with valueOf, so renaming one breaks stored data.
 */
package com.km.totalrecall.e;

public enum LicenseType {
	LIFETIME,
	TRIAL,
	EXPIRED
}
