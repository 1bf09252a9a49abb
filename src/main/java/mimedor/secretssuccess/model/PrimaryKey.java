package mimedor.secretssuccess.model;

/**
 * Key of a DomainObject. The app's records have none and return null for it.
 */
public class PrimaryKey {
}
