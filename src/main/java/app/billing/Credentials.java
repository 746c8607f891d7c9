/*
 * Immutable pair of a name and a password, both required non-null at construction, with
 * value-based equality and a hash built from both strings.
 */
package app.billing;

import app.collections.Intrinsics;

public final class Credentials {

	public final String name;

	public final String password;

	public Credentials(String name, String password) {
		if(name==null){
			Intrinsics.throwParameterIsNullException("name");
			throw null;
		}
		if(password==null){
			Intrinsics.throwParameterIsNullException("password");
			throw null;
		}
		this.name=name;
		this.password=password;
	}


	@Override
	public boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof Credentials) {
				Credentials other = (Credentials)obj;
				// Both fields must match. Comparing only the name would make two entries with
				// different passwords equal.
				if (Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.password, other.password)) {
					return true;
				}
				return false;
			}
			return false;
		}
		return true;
	}


	@Override
	public int hashCode() {
	    String str = this.name;
	    // The hash is 31 times the name hash plus the password hash. For example, name "a" (97)
	    // and password "b" (98) give 97*31+98 = 3105.
	    int hashCode = (str != null ? str.hashCode() : 0) * 31;
	    String str2 = this.password;
	    return hashCode + (str2 != null ? str2.hashCode() : 0);
	}


	@Override
	public String toString() {
	    StringBuilder builder = new StringBuilder("HotSpot(name=");
	    builder.append(this.name);
	    builder.append(", password=");
	    builder.append(this.password);
	    builder.append(")");
	    return builder.toString();
	}
}
