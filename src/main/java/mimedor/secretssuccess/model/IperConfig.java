/*
 * Key/value string pair model; DB_KEY and DB_VALUE give the names "key" and "value" for its two
 * fields. Its DomainObject methods do no work: getPrimaryKey returns null and the id, serialize
 * and deserialize methods have empty bodies.
 */
package mimedor.secretssuccess.model;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class IperConfig implements DomainObject {

	public static final String DB_KEY = "key";
	public static final String DB_VALUE = "value";

	private String KEY;
	private String VALUE;

	public String getKEY() {
		return KEY;
	}

	public String getVALUE() {
		return VALUE;
	}

	public void setKEY(String kEY) {
		KEY = kEY;
	}

	public void setVALUE(String vALUE) {
		VALUE = vALUE;
	}

	@Override
	public PrimaryKey getPrimaryKey() {
		return null;
	}

	@Override
	public void setAutoincrementId(int val) {

	}

	@Override
	public void serialize(DataOutputStream out) throws IOException {

	}

	@Override
	public void deserialize(DataInputStream in) throws IOException {

	}

}
