// Stand-in for the ad service's AdRequest: the ad service is not rebuilt here. It holds nothing;
// it only lets MesTablesActivity build a request for the banner.
package com.google.ads;

public class AdRequest {
}
