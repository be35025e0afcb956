/*
 * Package-private BaseTransformer subclass whose only addition is a public no-argument
 * constructor.
 */
package app.transform;

class XmlTransformer extends BaseTransformer {
  public XmlTransformer() {}
}
