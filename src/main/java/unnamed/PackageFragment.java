package unnamed;

/** The part of one package that a module holds: the container of that package's top-level declarations. */
public interface PackageFragment extends Declaration {
}
