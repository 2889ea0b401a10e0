<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="dnq" uri="/WEB-INF/dnq.tld" %>
<%-- message list without a queue in the session (MessageListServlet) --%>
<dnq:urlgenerator generator="qlgen" baseUrl="${pageContext.request.contextPath}/queues"/>
<h1>No queue selected</h1>
<p><a href="<dnq:generateurl generator="qlgen" param0="c"/>">Choose a queue</a></p>
