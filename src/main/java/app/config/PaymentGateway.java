/*
 * Holds the name, path, logo and base URL of a payment gateway together with an order id. All
 * values are set by the constructor and can be replaced through setters; nothing here builds a URL
 * from them.
 */
package app.config;

public class PaymentGateway {
    String gateway_base_url;
    String gatewaylogo;
    String gatewayname;
    String gatewaypath;
    String order_id;

    /**
     * The arguments come in the order name, path, logo, base URL, order id, which differs from the
     * field declaration order, so callers must follow this order and not the one the fields use.
     */
    public PaymentGateway(String gatewayname2, String gatewaypath1, String gatewaylogo1, String gateway_base_url2, String order_id1) {
        this.gatewayname = gatewayname2;
        this.gatewaypath = gatewaypath1;
        this.gatewaylogo = gatewaylogo1;
        this.gateway_base_url = gateway_base_url2;
        this.order_id = order_id1;
    }



    public String getGateway_base_url() {
        return gateway_base_url;
    }

    public String getGatewaylogo() {
        return gatewaylogo;
    }

    public String getGatewayname() {
        return gatewayname;
    }

    public String getGatewaypath() {
        return gatewaypath;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setGateway_base_url(String gateway_base_url) {
        this.gateway_base_url = gateway_base_url;
    }

    public void setGatewaylogo(String gatewaylogo) {
        this.gatewaylogo = gatewaylogo;
    }

    public void setGatewayname(String gatewayname) {
        this.gatewayname = gatewayname;
    }

    public void setGatewaypath(String gatewaypath) {
        this.gatewaypath = gatewaypath;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
