/*
 * Integer codes one to six for the deep-link target kinds.
 */
package bhv.and.test.bonbon.data.model.type;

public interface DeepLinkType {
    int VEHICLE = 1;
    int ROUTE = 2;
    int SOS = 3;
    int STATUS = 4;
    int HELP = 5;
    int EVENT = 6;
}
