/*
 * Contract for model objects: a primary key, an auto-increment id setter, and writing to or
 * reading from data streams.
 */
package mimedor.secretssuccess.model;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface DomainObject {

	public PrimaryKey getPrimaryKey();

	public void setAutoincrementId(int val);

	public void serialize(DataOutputStream out) throws IOException;

	public void deserialize(DataInputStream in) throws IOException;
}
